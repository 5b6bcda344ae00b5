/*
 * RecyclerView adapter that shows at most one status row (loading, empty, no more or error) chosen
 * by mState, or nothing when the state is None. updateState stores the state and redraws.
 * getItemViewType maps the state to a view type, which onCreateViewHolder turns into a holder
 * through the overridable onCreate…ViewHolder hooks. When the loading row is attached,
 * callback.onLoading fires unless the loading flag is already set, and the flag stays set until
 * loadComplete clears it. The error row's retry button calls callback.onRetry.
 */
package com.dorletec.stateadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.util.android.DisplayUtil

/**
 * 一个可以附带多种状态的RecyclerView适配器<扩展至支持多种状态简单记录多种实现方式>
 *
 * @property sStateItemHeight Int 状态高度（48dp）
 * @property mState 加载状态<加载中,空白列表，加载完成,加载错误> 默认为None
 * @property loading 是否加载
 * @property ITEM_TYPE_LOADING Int 正在加载
 * @property ITEM_TYPE_EMPTY Int 空列表
 * @property ITEM_TYPE_NO_MORE Int 加载完成
 * @property ITEM_TYPE_ERROR Int 加载错误
 * @constructor
 *
 */
open class StateAdapter(private val callback: StateCallback = StateCallback())
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 重载样式种类
     *
     */
    enum class State {
        /** 正在加载状态 */
        Loading,

        /** 空列表 */
        Empty,

        /** 加载完成 */
        NoMore,

        /** 空闲状态 */
        None,

        /** 错误状态 */
        Error
    }

    /**
     * StateCallback<StateAdapter>
     * onLoading正在加载|onRetry重试处理函数
     *
     * @constructor
     */
    open class StateCallback {
        /**
         * Called from onViewAttachedToWindow; the default does nothing.
         */
        open fun onLoading(adapter: StateAdapter) = Unit
        open fun onRetry(adapter: StateAdapter) {
            // Switching to Loading makes the attached loading row call onLoading again, but only
            // if the loading flag was cleared before.
            adapter.updateState(State.Loading)
        }
    }

    private abstract class StateViewHolder : RecyclerView.ViewHolder {
        constructor(view: View) : super(view)

        /**
         * Inflates with attachToRoot false, because RecyclerView adds the item view to the parent
         * itself.
         */
        constructor(layout: Int, parent: ViewGroup) : this(
                LayoutInflater.from(parent.context).inflate(layout, parent, false))

        open fun bindState(state: State) = Unit
    }

    private class LoadingViewHolder(parent: ViewGroup) : StateViewHolder(R.layout.loading_loading_state_item, parent)
    /**
     * A bare TextView created in code, with no layout resource and no text set here.
     */
    private class EmptyViewHolder(parent: ViewGroup) : StateViewHolder(TextView(parent.context))
    private class NoMoreViewHolder(parent: ViewGroup) : StateViewHolder(R.layout.loading_no_more_state_item, parent)
    private class ErrorViewHolder(parent: ViewGroup, val retryCallback: () -> Unit) :
            StateViewHolder(R.layout.loading_error_state_item, parent) {
        private val btnRetry: Button = itemView.findViewById(R.id.btn_retry)
        /**
         * The callback is fixed when the holder is created; onCreateErrorViewHolder passes one
         * that calls callback.onRetry(this).
         */
        init { btnRetry.setOnClickListener { retryCallback() } }
    }

    companion object {
        private const val ITEM_TYPE_LOADING = 1
        private const val ITEM_TYPE_EMPTY = 2
        private const val ITEM_TYPE_NO_MORE = 3
        private const val ITEM_TYPE_ERROR = 4

        /**
         * Held in the companion object, so every adapter instance shares it; it is computed once,
         * from the first parent's context.
         */
        private var sStateItemHeight = 0
    }

    private var mState = State.None

    /**
     * Volatile so that a write from any thread is seen by the check in onViewAttachedToWindow.
     */
    @Volatile
    private var loading: Boolean = false

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (sStateItemHeight == 0) {
            sStateItemHeight = DisplayUtil.dp2pixel(parent.context, 48f)
        }
        // getItemViewType returns 0 only for None, and getItemCount is then 0, so the throwing
        // branch needs a view type that is not one of the four.
        return when (viewType) {
            ITEM_TYPE_LOADING -> onCreateLoadingViewHolder(parent)
            ITEM_TYPE_EMPTY -> onCreateEmptyViewHolder(parent)
            ITEM_TYPE_NO_MORE -> onCreateNoMoreViewHolder(parent)
            ITEM_TYPE_ERROR -> onCreateErrorViewHolder(parent)
            else -> throw IllegalStateException("Invalid state: $mState")
        }
    }

    override fun getItemCount(): Int {
        // Any state other than None gives exactly one row: Empty gives 1, None gives 0.
        return if (mState != State.None) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders from overridden hooks that do not extend StateViewHolder are left unbound here.
        if (holder is StateViewHolder) {
            holder.bindState(mState)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mState) {
            State.Loading -> ITEM_TYPE_LOADING
            State.Empty -> ITEM_TYPE_EMPTY
            State.NoMore -> ITEM_TYPE_NO_MORE
            State.Error -> ITEM_TYPE_ERROR
            else -> 0
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Example: updateState(Loading) with the flag clear calls onLoading once and sets the
        // flag. A later rebind of the same row skips the call until loadComplete resets the flag.
        if (mState == State.Loading && !loading) {
            callback.onLoading(this)
            loading = true
        }
    }

    /**
     * 创建加载viewHolder
     *
     * @param parent ViewGroup
     * @return RecyclerView.ViewHolder
     */
    open fun onCreateLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LoadingViewHolder(parent)
    }

    /**
     * 创建空资源
     *
     * @param parent ViewGroup
     * @return RecyclerView.ViewHolder
     */
    open fun onCreateEmptyViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return EmptyViewHolder(parent)
    }

    /**
     * 创建没有更多数据
     *
     * @param parent ViewGroup
     * @return RecyclerView.ViewHolder
     */
    open fun onCreateNoMoreViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return NoMoreViewHolder(parent)
    }

    /**
     * 创建错误资源
     *
     * @param parent ViewGroup
     */
    open fun onCreateErrorViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ErrorViewHolder(parent) { callback.onRetry(this) }
    }

    /**
     * StateAdapter页面状态切换
     *
     * @param newState State 样式状态
     */
    fun updateState(newState: State) {
        this.mState = newState
        // Redraws the whole list even though it never holds more than one row.
        notifyDataSetChanged()
    }

    /**
     * 加载完成,是否还有后续（NoMore）
     *
     * @param nextState State 后续状态
     */
    fun loadComplete(nextState: State) {
        // Cleared before updateState, so that if nextState is Loading, attaching the new row
        // starts another onLoading.
        loading = false
        updateState(nextState)
    }
}
