/*
 * Bundles a coordinate, its reverse-geocoded address from the AMap search SDK and an optional
 * free-text detail address, and makes them Parcelable so they can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must write and read in the same order: point, address,
 * then detail string.
 */
package com.dorronor.waimai.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

/***********************************************
 * 经纬度地址信息
 */

public class AddressMode  implements Parcelable {

    private LatLonPoint latLonPoint;
    private RegeocodeAddress regeocodeAddress;
    /**
     * Not set by the public constructor, so it stays null until setDetailAddress is called;
     * writeString and readString carry that null through the parcel.
     */
    private String detailAddress;

    public AddressMode(@NonNull LatLonPoint latLonPoint , @NonNull RegeocodeAddress regeocodeAddress){
        this.latLonPoint = latLonPoint;
        this.regeocodeAddress = regeocodeAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setRegeocodeAddress(RegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.latLonPoint, flags);
        dest.writeParcelable(this.regeocodeAddress, flags);
        dest.writeString(this.detailAddress);
    }

    protected AddressMode(Parcel in) {
        // Each nested Parcelable is read with its own class's loader so it can be rebuilt;
        // changing the order here without changing writeToParcel misreads every field.
        this.latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        this.regeocodeAddress = in.readParcelable(RegeocodeAddress.class.getClassLoader());
        this.detailAddress = in.readString();
    }

    public static final Parcelable.Creator<AddressMode> CREATOR = new Parcelable.Creator<AddressMode>() {
        @Override
        public AddressMode createFromParcel(Parcel source) {
            return new AddressMode(source);
        }

        @Override
        public AddressMode[] newArray(int size) {
            return new AddressMode[size];
        }
    };
}
