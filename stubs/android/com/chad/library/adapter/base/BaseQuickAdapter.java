// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): a RecyclerView adapter over a data list with header, footer, empty view, click listeners and load-more.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows in order: the header (all header views in one row), then the data rows, the footer and the
 * load-more row. With no data and an empty view set, the empty view replaces the data rows (the
 * header and footer stay only when enabled with empty). Data positions given to listeners and
 * getItem do not count the header.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int HEADER_VIEW = 0x10000111;
    private static final int LOAD_MORE_VIEW = 0x10000222;
    private static final int FOOTER_VIEW = 0x10000333;
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data;
    private Context context;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean headerWithEmptyEnable;
    private boolean footerWithEmptyEnable;
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private BaseLoadMoreModule loadMoreModule;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<>();
    }

    protected abstract void convert(VH holder, T item);

    /**
     * The context of the RecyclerView this adapter is attached to.
     */
    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the data with a copy of list (null gives an empty list) and restarts load-more.
     */
    public void setList(Collection<? extends T> list) {
        // Assigns a new list, so a list taken earlier from getData() stops reflecting the adapter;
        // the library clears and refills its own list instead.
        data = list != null ? new ArrayList<>(list) : new ArrayList<>();
        if (loadMoreModule != null) {
            loadMoreModule.state = BaseLoadMoreModule.IDLE;
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    // ---------------- header / footer / empty ----------------

    public int getHeaderLayoutCount() {
        return count(headerLayout);
    }

    public int getFooterLayoutCount() {
        return count(footerLayout);
    }

    public void addHeaderView(View view) {
        headerLayout = addTo(headerLayout, view, -1);
    }

    /**
     * Replaces the first header view (or adds it when there is none).
     */
    public void setHeaderView(View view) {
        headerLayout = setFirst(headerLayout, view);
    }

    public void removeAllHeaderView() {
        // Throws when no header was ever added, since headerLayout is still null; the library does
        // nothing in that case.
        headerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * Replaces the first footer view (or adds it when there is none).
     */
    public void setFooterView(View view) {
        footerLayout = setFirst(footerLayout, view);
    }

    public void removeAllFooterView() {
        // Throws when no footer was ever added, unlike the library, which then does nothing.
        footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void setHeaderWithEmptyEnable(boolean enable) {
        this.headerWithEmptyEnable = enable;
    }

    public void setFooterWithEmptyEnable(boolean enable) {
        this.footerWithEmptyEnable = enable;
    }

    /**
     * Shown in place of the data rows while the data is empty.
     */
    public void setEmptyView(View view) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(view.getContext());
            emptyLayout.setLayoutParams(view.getLayoutParams());
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(view);
        notifyDataSetChanged();
    }

    private static int count(LinearLayout layout) {
        return layout != null && layout.getChildCount() > 0 ? 1 : 0;
    }

    private LinearLayout setFirst(LinearLayout layout, View view) {
        if (count(layout) > 0) {
            layout.removeViewAt(0);
        }
        return addTo(layout, view, 0);
    }

    private LinearLayout addTo(LinearLayout layout, View view, int index) {
        if (layout == null) {
            layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layout.addView(view, index);
        notifyDataSetChanged();
        return layout;
    }

    private boolean isShowEmpty() {
        return emptyLayout != null && data.isEmpty();
    }

    private boolean isShowLoadMore() {
        return loadMoreModule != null && loadMoreModule.isShown() && !data.isEmpty();
    }

    // ---------------- load more ----------------

    /**
     * The load-more controller; only adapters implementing LoadMoreModule have one (else null).
     */
    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null && this instanceof LoadMoreModule) {
            loadMoreModule = new BaseLoadMoreModule();
        }
        return loadMoreModule;
    }

    /**
     * The last row of a paged list: when it is bound while idle it asks the listener for the next
     * page ("loading") until loadMoreComplete (idle again) or loadMoreEnd (no more pages).
     */
    public class BaseLoadMoreModule {
        static final int IDLE = 0;
        static final int LOADING = 1;
        static final int END = 2;

        private OnLoadMoreListener listener;
        private int state = IDLE;
        private boolean endGone;

        public void setOnLoadMoreListener(OnLoadMoreListener listener) {
            this.listener = listener;
        }

        public void loadMoreComplete() {
            setState(IDLE, false);
        }

        public void loadMoreEnd() {
            loadMoreEnd(false);
        }

        /**
         * @param gone true hides the row instead of showing the end-of-list text
         */
        public void loadMoreEnd(boolean gone) {
            setState(END, gone);
        }

        private void setState(int state, boolean gone) {
            this.state = state;
            this.endGone = gone;
            notifyDataSetChanged();
        }

        private boolean isShown() {
            return listener != null && !(state == END && endGone);
        }

        private void bind(TextView view) {
            view.setText(state == END ? "没有更多数据了" : "正在加载中...");
            if (state == IDLE) {
                state = LOADING;
                new Handler(Looper.getMainLooper()).post(listener::onLoadMore);
            }
        }
    }

    // ---------------- RecyclerView.Adapter ----------------

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            return (headerWithEmptyEnable ? getHeaderLayoutCount() : 0) + 1 + (footerWithEmptyEnable ? getFooterLayoutCount() : 0);
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount() + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmpty()) {
            int header = headerWithEmptyEnable ? getHeaderLayoutCount() : 0;
            return position < header ? HEADER_VIEW : position == header ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        position -= getHeaderLayoutCount();
        if (position < data.size()) {
            return getDefItemViewType(position);
        }
        return position - data.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOAD_MORE_VIEW;
    }

    /**
     * View type of the data row at position (data index).
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * Layout of the data rows of viewType.
     */
    protected int getLayoutIdForType(int viewType) {
        return layoutResId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detach(headerLayout));
            case FOOTER_VIEW:
                return createBaseViewHolder(detach(footerLayout));
            case EMPTY_VIEW:
                return createBaseViewHolder(detach(emptyLayout));
            case LOAD_MORE_VIEW:
                TextView loadMoreView = new TextView(parent.getContext());
                int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
                loadMoreView.setPadding(0, padding, 0, padding);
                loadMoreView.setGravity(Gravity.CENTER);
                loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return createBaseViewHolder(loadMoreView);
        }
        VH holder = createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutIdForType(viewType), parent, false));
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (position >= 0) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        if (onItemChildClickListener != null) {
            for (int viewId : childClickViewIds) {
                View child = holder.itemView.findViewById(viewId);
                if (child != null) {
                    child.setOnClickListener(v -> {
                        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                        if (position >= 0) {
                            onItemChildClickListener.onItemChildClick(this, v, position);
                        }
                    });
                }
            }
        }
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Builds the holder class named by the subclass's last type argument (BaseViewHolder if none).
     */
    @SuppressWarnings("unchecked")
    private VH createBaseViewHolder(View view) {
        Type type = getClass().getGenericSuperclass();
        Class<?> holderClass = BaseViewHolder.class;
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            // Takes the last type argument as it stands, so a type variable there fails this cast.
            // The library instead searches the arguments, and the superclasses, for a
            // BaseViewHolder subclass.
            holderClass = (Class<?>) args[args.length - 1];
        }
        try {
            return (VH) holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOAD_MORE_VIEW:
                loadMoreModule.bind((TextView) holder.itemView);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }
}
