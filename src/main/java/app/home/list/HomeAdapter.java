/*
 * Drives a RecyclerView over a list of HomeItem by double dispatch. Each item asks the factory for
 * its layout id, and that id serves as the view type. onCreateViewHolder inflates that layout and
 * lets the factory build the matching holder, which is then bound with the item at that position.
 */
package app.home.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<ItemViewHolder>
{

    private List<HomeItem> items;
    private HomeViewTypeFactory factory;

    public HomeAdapter(HomeViewTypeFactory factory, List<HomeItem> items)
    {
        this.factory = factory;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
        HomeItem item = items.get(position);
        holder.bind(item);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is a layout resource id, so it is inflated directly. attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return factory.createViewHolder(view, viewType);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return items.get(position).getViewType(factory);
    }
}
