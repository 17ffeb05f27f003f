// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry serves
// here. Written in this project from the app's call sites only: looping banner pages built by a
// CBViewHolderCreator, dot indicators, item clicks and turning every 3 seconds.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    private static final long TURNING_TIME = 3000;
    // Pages repeat this many times so the banner can keep going in one direction.
    private static final int LOOPS = 1000;

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout dots;
    private final PageAdapter adapter = new PageAdapter();

    private CBViewHolderCreator creator;
    private List<T> data = new ArrayList<>();
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private boolean turning;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                showPage(current + 1, true);
            }
            postDelayed(this, TURNING_TIME);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        pager.setAdapter(adapter);
        snapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        showPage(layoutManager.getPosition(snap), false);
                    }
                }
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> datas) {
        this.creator = creator;
        this.data = datas;
        adapter.notifyDataSetChanged();
        current = middle();
        layoutManager.scrollToPositionWithOffset(current, 0);
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        indicatorIds = pageIndicatorId;
        buildDots();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner startTurning() {
        turning = true;
        removeCallbacks(turn);
        postDelayed(turn, TURNING_TIME);
        return this;
    }

    private int middle() {
        return data.size() > 1 ? data.size() * (LOOPS / 2) : 0;
    }

    /** Moves to an adapter position; far from the middle it jumps back to the same page there. */
    private void showPage(int position, boolean animate) {
        int size = data.size();
        if (size == 0) {
            return;
        }
        boolean jump = size > 1 && (position < size || position >= size * (LOOPS - 1));
        if (jump) {
            position = middle() + position % size;
        }
        current = position;
        if (jump) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else if (animate) {
            pager.smoothScrollToPosition(position);
        }
        updateDots();
    }

    private void buildDots() {
        dots.removeAllViews();
        if (indicatorIds == null || data.size() < 2) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(4);
            lp.rightMargin = dp(4);
            dots.addView(dot, lp);
        }
        updateDots();
    }

    private void updateDots() {
        if (dots.getChildCount() != data.size() || data.isEmpty()) {
            return;
        }
        int page = current % data.size();
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(indicatorIds[i == page ? 1 : 0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turn);
        } else if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(turn);
            postDelayed(turn, TURNING_TIME);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turn);
            postDelayed(turn, TURNING_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unchecked")
    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public int getItemCount() {
            if (creator == null) {
                return 0;
            }
            return data.size() > 1 ? data.size() * LOOPS : data.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final int page = position % data.size();
            holder.updateUI(data.get(page));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(page);
                    }
                }
            });
        }
    }
}
