package maps.model.internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcel helpers shared by the proxies and stubs: booleans as ints, interfaces as binders, and
 * parcelables behind a 1/0 presence flag (null travels as 0).
 */
final class ParcelUtils {
  private ParcelUtils() {
  }

  static boolean readBoolean(Parcel parcel) {
    // Any nonzero int reads as true, which covers the 1 that writeBoolean writes.
    return parcel.readInt() != 0;
  }

  static void writeBoolean(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  static void writeStrongInterface(Parcel parcel, IInterface value) {
    // Null is written as a null binder, which the reading side sees as a null interface.
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }

  static void writeParcelable(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      // Flag 0 writes the object as an argument, not as a return value.
      value.writeToParcel(parcel, 0);
    }
  }

  /** For a reply: the object may be written with the return-value flag. */
  static void writeParcelableReply(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
  }

  static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    // Must mirror both write methods: the flag int is consumed before the creator reads the
    // object.
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  static ArrayList readList(Parcel parcel) {
    // Element classes are resolved through this class's loader.
    return parcel.readArrayList(ParcelUtils.class.getClassLoader());
  }
}
