/*
 * Fills a grid with one cell per entry of the element list, loading each entry's display path into
 * the cell's ImageView as a bitmap through Glide. A tap on a cell takes whatever bitmap the cell
 * holds at that moment, encodes it as PNG and passes it with the cell's current adapter position
 * to the OnClikDataHome callback. The adapter keeps the list it was given rather than a copy, so
 * getItemCount follows later changes to that same list.
 */
package myapp.suvichar.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.util.List;

import myapp.suvichar.R;
import myapp.suvichar.custom.Element;
import myapp.suvichar.custom.OnClikDataHome;

/**
 * Home's grid: one image per element, loaded from its path. A tap hands the position and the
 * image shown, encoded as PNG bytes, to the listener.
 */
public class Image_Recycle_List_Adapter extends RecyclerView.Adapter<Image_Recycle_List_Adapter.ViewHolder> {
    Context context;
    List<Element> Array_List;
    OnClikDataHome onClikDataHome;

    public Image_Recycle_List_Adapter(Context context, List<Element> Array_List, OnClikDataHome onClikDataHome) {
        this.context = context;
        this.Array_List = Array_List;
        this.onClikDataHome = onClikDataHome;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Loading as a bitmap is what lets the click handler below find a BitmapDrawable once the
        // load has finished; before that the check in the handler fails and the tap does nothing.
        Glide.with(context).load(Array_List.get(position).getDisplay_Path()).asBitmap().into(holder.imgItem);
        // A new listener is set on every bind, so a recycled holder drops the listener from its
        // earlier position.
        holder.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to hand on until the image has arrived.
                if (holder.imgItem.getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) holder.imgItem.getDrawable()).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, and Bitmap.compress ignores the quality argument for it, so
                    // the bytes decode back to the same pixels.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it follows any shift in the adapter's data since the bind.
                    onClikDataHome.onClickDaraHome(holder.getAdapterPosition(), stream.toByteArray());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Array_List.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;

        ViewHolder(View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.imgItem);
        }
    }
}
