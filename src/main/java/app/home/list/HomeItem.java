/*
 * Lets an entry choose its view type by calling back into a factory.
 */
package app.home.list;

public interface HomeItem
{
    int getViewType(HomeViewTypeFactory factory);
}
