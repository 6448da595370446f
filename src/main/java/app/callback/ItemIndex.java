package app.callback;

/**
 * Holds one int index, which is set in the constructor and only read afterwards.
 */
public class ItemIndex {

  private int index;

  public ItemIndex(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
}
