/*
 * Feeds a RecyclerView grid of square media tiles for a post being composed, reading a list of
 * image paths and a list of video items that the caller passes in and the adapter keeps by
 * reference. getItemCount and onBindViewHolder choose between three modes. With no media there are
 * two upload tiles, photo then video. With any video there is one thumbnail tile with a play icon.
 * Otherwise each image gets a tile, plus a trailing add-photo tile until the list holds maxCount
 * images. List sizes are read on every call, so the caller can change the lists and then notify
 * the adapter.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.mvp.view.activity.ShareAddActivity;

import com.lantavo.arms.utils.DensityUtils;

import java.util.List;

@SuppressWarnings("all")
public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaViewHolder> {

    private List<String> imagePaths;
    private final LayoutInflater inflater;
    /**
     * Image limit: once imagePaths holds exactly this many entries, getItemCount drops the
     * trailing add-photo tile.
     */
    private int maxCount;
    private Context context;
    /**
     * When non-empty, this list puts the grid into single-video mode whatever imagePaths holds.
     */
    private List<ShareAddActivity.VideoItem> videoItems;

    public MediaGridAdapter(Context context, int max, List<String> paths, List<ShareAddActivity.VideoItem> itemList){
        this.context = context;
        this.maxCount = max;
        inflater = LayoutInflater.from(context);
        this.imagePaths = paths;
        this.videoItems = itemList;
    }

    @Override
    public void onBindViewHolder(MediaGridAdapter.MediaViewHolder holder, int position) {
        // Four tiles share the screen width less the d70 margin. The float difference is truncated
        // to int before the integer division by 4: a 1080 px screen with the dimension at 199.5 px
        // gives 880, then 220 px per side.
        int screeenWidth = DensityUtils.getScreenWidth(context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        layoutParams.width = (int) (screeenWidth - context.getResources().getDimension(R.dimen.d70)) / 4;
        layoutParams.height = (int) (screeenWidth - context.getResources().getDimension(R.dimen.d70)) / 4;

        // Width and height are equal, so every tile is square.
        holder.imageView.setLayoutParams(layoutParams);
        // Holders are recycled, so the play icon is cleared here and re-shown only by the video
        // branch.
        holder.playIcon.setVisibility(View.GONE);

        // Empty state: getItemCount returns 2 here, so position 0 is the photo upload tile and
        // position 1 the video upload tile.
        if (imagePaths.size() == 0 && videoItems.size() == 0) {
            holder.labelView.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.labelView.setText(context.getResources().getString(R.string.shareadd_upphoto));
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_upload_photo));
            } else {
                holder.labelView.setText(context.getResources().getString(R.string.shareadd_video));
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_upload_video));
            }
        } else if (videoItems.size() > 0) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.labelView.setVisibility(View.GONE);
            // Only videoItems.get(position) is shown, and getItemCount returns 1 in this mode, so
            // only the first video's thumbnail appears.
            ImageLoaderOptions.Builder builder = ImageLoader2.load(holder.imageView , videoItems.get(position).getThumbPath());
            builder.placeholder(R.drawable.ic_photo_black_48dp);
            builder.error(R.drawable.ic_broken_image_black_48dp);
            builder.build().show();
        } else {
            // The position one past the last image is the add-photo tile; it exists only while
            // fewer than maxCount images are held.
            if (position == imagePaths.size()) {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setText(context.getResources().getString(R.string.shareadd_upphoto));
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_upload_photo));
                if (position > maxCount) {
                    holder.imageView.setVisibility(View.GONE);
                } else {
                    holder.imageView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.labelView.setVisibility(View.GONE);
                ImageLoaderOptions.Builder builder = ImageLoader2.load(holder.imageView , imagePaths.get(position));
                builder.placeholder(R.drawable.ic_photo_black_48dp);
                builder.error(R.drawable.ic_broken_image_black_48dp);
                builder.build().show();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Checked first: any video means a single tile, whatever the image count.
        if(videoItems.size() > 0){
            return 1;
        }
        // Full image list: no add-photo tile. This runs before the empty check, so with maxCount 0
        // and both lists empty the count is 0, not 2.
        if (imagePaths.size() == maxCount) {
            return maxCount;
        }
        if (imagePaths.size() == 0 && videoItems.size() == 0) {
            return 2;
        } else {
            // One tile per image plus the add-photo tile, e.g. 3 images give 4 tiles.
            return imagePaths.size() + 1;
        }
    }

    @Override
    public MediaGridAdapter.MediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every mode uses the same item layout; onBindViewHolder switches content and visibility
        // rather than view types.
        return new MediaViewHolder(inflater.inflate(R.layout.item_post_activity, viewGroup, false));
    }

    /**
     * Holds the tile image, the text label used on upload tiles, and the play overlay used for
     * video thumbnails.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView labelView;
        ImageView playIcon;

        public MediaViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.sdv);
            labelView = view.findViewById(R.id.tv);
            playIcon = view.findViewById(R.id.iv_play);
        }
    }

}
