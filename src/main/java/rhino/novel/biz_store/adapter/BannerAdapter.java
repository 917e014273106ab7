/*
 * Supplies banner pages to a ViewPager. Each page is inflated from a layout and shows the banner
 * image with rounded corners. Tapping a page opens the banner's jump link when it has one and
 * reports a "banner_click" event with the banner id. viewPositions maps each live page view to the
 * index it was built for. instantiateItem fills it and destroyItem clears it, so getItemPosition
 * can answer for pages the pager still holds.
 */
package rhino.novel.biz_store.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.norvarel.qu.open.view.RoundImageView;

import app.component.ComponentLocator;

import app.image2.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.rhino.service.config.ConfigureService;
import novel.rhino.service.report.ReportService;

import rhino.novel.biz_store.R;
import rhino.novel.biz_store.bean.BannerBean;

public class BannerAdapter extends PagerAdapter {

    public List<BannerBean> banners;
    /**
     * Keyed by the page view itself, which is also the object returned to the pager, because
     * isViewFromObject compares the two by identity.
     */
    public Map<Object, Integer> viewPositions = new HashMap<>();

    public BannerAdapter(List<BannerBean> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return null != banners ? banners.size() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Answers with the index stored when the page was instantiated.
        return viewPositions.get(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        viewPositions.remove(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent; the addView call below attaches the page to the pager.
        ConstraintLayout item = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.banner_for_view_pager, null, false);
        item.setTag(position);

        RoundImageView imageView = item.findViewById(R.id.ivCover);
        imageView.setRadius(12);
        // The listener captures position, so a click reads the banner at the index the page was
        // built for, looking it up in the current list at click time.
        item.setOnClickListener(target -> {
            BannerBean banner = banners.get(position);
            if (!TextUtils.isEmpty(banner.getJump_link())) {
                ComponentLocator.getInstance().getComponent(ConfigureService.class).openJumpLink(target.getContext(), banner.getJump_link());
            }

            Map<String, Object> map = new HashMap<>();
            map.put("id", banners.get(position).getId());
            ComponentLocator.getInstance().getComponent(ReportService.class).reportData("banner_click", map);
        });

        ImageLoader.loadImage(banners.get(position).getImg_link(), imageView, 100);
        container.addView(item);
        // Recorded after the view is added so that getItemPosition and destroyItem can find this
        // page later.
        viewPositions.put(item, position);
        return item;
    }
}
