// Stand-in for the AppIntro library's AppIntro activity (AppIntro is served only for the old
// support library, which the androidx classes here cannot use): pages the added slides, with a
// bottom bar of Skip and Next/Done buttons, all built in code.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro screen. Subclasses add slides with addSlide after super.onCreate and react to Skip, Done
 * and page changes by overriding the on*Pressed and onSlideChanged hooks. The buttons carry the
 * tags "skip", "next" and "done".
 */
public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> fragments = new ArrayList<>();
    private ViewPager pager;
    private FragmentPagerAdapter adapter;
    private LinearLayout bar;
    private View separator;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;
    private boolean progressButtonEnabled = true;
    private int currentPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int barHeight = Math.round(56 * getResources().getDisplayMetrics().density);

        // A fixed id lets the pager's fragments find their container again after recreation.
        pager = new ViewPager(this);
        pager.setId(android.R.id.list);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment oldFragment = currentPage < fragments.size() ? fragments.get(currentPage) : null;
                currentPage = position;
                updateButtons();
                onSlideChanged(oldFragment, fragments.get(position));
            }
        });

        separator = new View(this);
        skipButton = newBarButton("SKIP", "skip");
        skipButton.setOnClickListener(v -> onSkipPressed(getCurrentFragment()));
        nextButton = newBarButton("NEXT", "next");
        nextButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        doneButton = newBarButton("DONE", "done");
        doneButton.setOnClickListener(v -> onDonePressed(getCurrentFragment()));

        bar = new LinearLayout(this);
        bar.addView(skipButton);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1));
        bar.addView(nextButton);
        bar.addView(doneButton);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        setContentView(root);
        updateButtons();
    }

    private Button newBarButton(String text, String tag) {
        Button button = new Button(this);
        button.setId(View.generateViewId());
        button.setTag(tag);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /**
     * Next shows on every slide but the last, Done on the last; neither shows when the progress
     * button is disabled.
     */
    private void updateButtons() {
        boolean last = currentPage >= fragments.size() - 1;
        nextButton.setVisibility(progressButtonEnabled && !last ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(progressButtonEnabled && last ? View.VISIBLE : View.GONE);
    }

    @Nullable
    private Fragment getCurrentFragment() {
        return fragments.isEmpty() ? null : fragments.get(pager.getCurrentItem());
    }

    public void addSlide(@NonNull Fragment fragment) {
        fragments.add(fragment);
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void showSkipButton(boolean showButton) {
        skipButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    public void setProgressButtonEnabled(boolean progressButtonEnabled) {
        this.progressButtonEnabled = progressButtonEnabled;
        updateButtons();
    }

    /**
     * Called when Skip is pressed; subclasses decide what follows.
     */
    public void onSkipPressed(@Nullable Fragment currentFragment) {
        // Nothing by default.
    }

    /**
     * Called when Done is pressed on the last slide; subclasses decide what follows.
     */
    public void onDonePressed(@Nullable Fragment currentFragment) {
        // Nothing by default.
    }

    /**
     * Called after the pager moved from oldFragment's slide to newFragment's.
     */
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        // Nothing by default.
    }
}
