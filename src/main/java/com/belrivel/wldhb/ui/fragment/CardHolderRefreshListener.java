/*
 * Turns the pull gestures of the fragment's refresh view into loads: a pull-down resets paging and
 * a pull-up moves to the next page. Both only set owner.page and owner.clearOnLoad and post
 * owner.loadRunnable, which reads those fields when it runs. Past the last page nothing is posted
 * and the pull is ended here instead.
 */
package com.belrivel.wldhb.ui.fragment;

import android.widget.Toast;

import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshBase;

class CardHolderRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final CardHolderFragment owner;

    CardHolderRefreshListener(CardHolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always restarts at page 1 and replaces the list.
        this.owner.page = 1;
        this.owner.clearOnLoad = true;
        // Posted rather than run, so the load starts after this callback returns, on the handler's
        // thread.
        this.owner.handler.post(this.owner.loadRunnable);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase refreshView) {
        // Incremented before the check and never rolled back. With totalPages 3, page 3 becomes 4
        // and shows the toast, and the next pull makes it 5.
        this.owner.page += 1;
        if (this.owner.page <= this.owner.totalPages) {
            this.owner.clearOnLoad = false;
            this.owner.handler.post(this.owner.loadRunnable);
            return;
        }
        Toast.makeText(this.owner.context, "已加载至最后页！",
                Toast.LENGTH_SHORT).show();
        // No load is posted on this path, so nothing else completes the pull; both states are
        // ended here.
        this.owner.refreshView.onPullDownRefreshComplete();
        this.owner.refreshView.onPullUpRefreshComplete();
        this.owner.updateRefreshTime();
    }
}
