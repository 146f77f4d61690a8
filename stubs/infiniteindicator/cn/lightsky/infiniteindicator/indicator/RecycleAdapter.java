// Stand-in for InfiniteIndicator's indicator.RecycleAdapter (the app's modified copy): only the members the app calls.
package cn.lightsky.infiniteindicator.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the slides. When looping with more than one slide it reports many rounds of them, so the
 * pager can go on in both directions; page p shows slide p % getRealCount().
 */
public class RecycleAdapter extends PagerAdapter {

    /** Rounds offered when looping; the pager starts in the middle one. */
    public static final int LOOP_ROUNDS = 100;

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private boolean loop = true;

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        notifyDataSetChanged();
    }

    public void removeAllSliders() {
        sliders.clear();
        notifyDataSetChanged();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        notifyDataSetChanged();
    }

    public boolean isLooping() {
        return loop && sliders.size() > 1;
    }

    public int getRealCount() {
        return sliders.size();
    }

    public BaseSliderView getSlider(int position) {
        return position >= 0 && position < sliders.size() ? sliders.get(position) : null;
    }

    @Override
    public int getCount() {
        return isLooping() ? sliders.size() * LOOP_ROUNDS : sliders.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = sliders.get(position % sliders.size()).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
