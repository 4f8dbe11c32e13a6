/*
 * Declares the news screen binding. It holds eight public final view references: a tab layout, two
 * tab items, a swipe container, a recycler view, an upward button, a badge image and the
 * coordinator layout root. The constructor assigns each one once. Two getters return the button
 * and the badge again, under names that match their layout ids.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentNewsBinding extends ViewDataBinding {
  public final TabItem alertItem;
  public final FloatingActionButton upwardButton;
  public final CoordinatorLayout coordinatorLayout;
  public final TabItem newsItem;
  public final RecyclerView newsRecyclerView;
  public final ImageView notificationBadge;
  public final SwipeRefreshLayout swipeContainer;
  public final TabLayout tabLayout;

  protected FragmentNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabItem alertItem, FloatingActionButton upwardButton, CoordinatorLayout coordinatorLayout,
      TabItem newsItem, RecyclerView newsRecyclerView, ImageView notificationBadge,
      SwipeRefreshLayout swipeContainer, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertItem = alertItem;
    this.upwardButton = upwardButton;
    this.coordinatorLayout = coordinatorLayout;
    this.newsItem = newsItem;
    this.newsRecyclerView = newsRecyclerView;
    this.notificationBadge = notificationBadge;
    this.swipeContainer = swipeContainer;
    this.tabLayout = tabLayout;
  }

  // The names the news screen reads these views by.

  public FloatingActionButton getFloatingActionButtonUpward() {
    // Returns the same object as upwardButton; the view's layout id is floatingActionButtonUpward.
    return upwardButton;
  }

  public ImageView getNotificationBadgeImageView() {
    // Returns the same object as notificationBadge; the view's layout id is
    // notificationBadgeImageView.
    return notificationBadge;
  }
}
