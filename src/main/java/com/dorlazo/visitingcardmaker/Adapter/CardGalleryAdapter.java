package com.dorlazo.visitingcardmaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorlazo.visitingcardmaker.MyApplication;
import com.dorlazo.visitingcardmaker.R;
import com.dorlazo.visitingcardmaker.picture.CustomGallery;

import java.util.ArrayList;

/**
 * Grid adapter over gallery entries. Selection is stored on each CustomGallery item's isSelected
 * flag, not in the adapter.
 */
public class CardGalleryAdapter extends BaseAdapter {

    /**
     * The adapter's own list: addAll copies the caller's references into it, so later changes to
     * the caller's list do not reach the grid.
     */
    private ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
    /**
     * Defaults to false, which hides the selection marker and skips its binding in getView.
     */
    private boolean multiplePick;

    public class ViewHolder {
        ImageView imgQueue,imgQueueMultiSelected;
    }

    private LayoutInflater layoutInflater;

    public CardGalleryAdapter(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();

    }

    @Override
    public CustomGallery getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change meaning whenever addAll replaces the list.
        return position;
    }

    /**
     * Marker visibility depends on inflation time, but the selected-state binding in getView reads
     * this flag on every call.
     */
    public void setMultiplePick(boolean multiplePick) {
        this.multiplePick = multiplePick;
    }

    /**
     * Builds a new list of the flagged items in grid order; it is empty when nothing is flagged or
     * the adapter holds no items.
     */
    public ArrayList<CustomGallery> getSelected() {
        ArrayList<CustomGallery> selected = new ArrayList<CustomGallery>();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected) {
                selected.add(items.get(i));
            }
        }

        return selected;
    }

    /**
     * If files is null, addAll throws after clear has already run, the exception is printed, and
     * the grid is redrawn empty.
     */
    public void addAll(ArrayList<CustomGallery> files) {

        try {
            this.items.clear();
            this.items.addAll(files);

        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * v must be a row returned by getView, because its tag is cast to ViewHolder. Only that row's
     * marker is repainted, with no notifyDataSetChanged.
     */
    public void changeSelection(View v, int position) {

        if (items.get(position).isSelected) {
            items.get(position).isSelected = false;
        } else {
            items.get(position).isSelected = true;
        }

        ((ViewHolder) v.getTag()).imgQueueMultiSelected.setSelected(items.get(position).isSelected);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.custom_gallery, null);
            holder = new ViewHolder();
            holder.imgQueue = convertView.findViewById(R.id.imgQueue);
            holder.imgQueueMultiSelected = convertView.findViewById(R.id.imgQueueMultiSelected);

            // Marker visibility is set only when a row is first inflated. Recycled rows keep
            // whatever multiplePick was then.
            if (multiplePick) {
                holder.imgQueueMultiSelected.setVisibility(View.VISIBLE);
            } else {
                holder.imgQueueMultiSelected.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Records which position this possibly recycled image view is currently bound to.
        holder.imgQueue.setTag(position);

        try {
            // Any exception from loading or binding is printed, and the row is still returned.
            MyApplication.getInstance().getImageLoader().displayImage("file://" + items.get(position).sdcardPath, holder.imgQueue, MyApplication.getInstance().getDefaultOptions());

            if (multiplePick) {
                holder.imgQueueMultiSelected.setSelected(items.get(position).isSelected);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return convertView;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

}
