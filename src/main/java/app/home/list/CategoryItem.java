/*
 * A home-list entry that carries a title and asks the factory for the category layout as its view
 * type.
 */
package app.home.list;

public class CategoryItem implements HomeItem
{
    public String title;

    public CategoryItem(String title)
    {
        this.title = title;
    }

    @Override
    public int getViewType(HomeViewTypeFactory factory)
    {
        return factory.getCategoryLayout(this);
    }
}
