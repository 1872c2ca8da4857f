/*
 * Fixed carousel of five banner drawables shown in a RecyclerView; it takes no data, and each
 * position maps straight to one image in bannerImages. Each position is also its own view type and
 * has an item id equal to its index, so a holder created for one position is only reused for that
 * position.
 */
package app.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

public final class BannerAdapter extends RecyclerView.Adapter {
    /**
     * Array order is display order, and the array length is the item count.
     */
    public final Integer[] bannerImages = {R.drawable.img_banner_photo_1, R.drawable.img_banner_photo_2, R.drawable.img_banner_photo_3, R.drawable.img_banner_photo_4, R.drawable.img_banner_photo_5};

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView bannerImage;

        public BannerViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivDataImage);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.ivDataImage)");
            bannerImage = (AppCompatImageView) findViewById;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
        if (bannerViewHolder == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "viewHolder");
            throw null;
        }
        // A position outside the array, or any other exception from loading the resource, is
        // printed instead of crashing the list.
        try {
            bannerViewHolder.bannerImage.setImageResource(bannerImages[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // Inflated from the parent's context, because this adapter holds no activity.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerpremium, viewGroup, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(view…remium, viewGroup, false)");
            BannerViewHolder bannerViewHolder = new BannerViewHolder(inflate);
            // Each time a holder is created, the parent's id is set to the view type, which equals
            // the position being created, and the parent's focus is turned off.
            viewGroup.setId(viewType);
            viewGroup.setFocusable(false);
            viewGroup.setFocusableInTouchMode(false);
            return bannerViewHolder;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "viewGroup");
        throw null;
    }

    @Override
    public int getItemCount() {
        // Always five, the length of bannerImages.
        return this.bannerImages.length;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position; for example, the third banner has id 2.
        return position;
    }

    // Every position gets its own view type.
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
