/*
 * Drives swipe and drag gestures on RecyclerView rows whose holders are
 * MessagesAdapter.RecyclerViewHolder. It moves only each row's viewForeground layout rather than
 * the whole item view. The select, draw, draw-over and clear callbacks all hand that foreground to
 * ItemTouchHelper's default UI util. A finished swipe is passed on to the listener given at
 * construction, together with the holder's adapter position.
 */
package com.TelleVan.TelleVanWithTroyBroussard.Beans;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters.MessagesAdapter;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
   private RecyclerItemTouchHelper.RecyclerItemTouchHelperListener listener;

   public RecyclerItemTouchHelper(int swipeDirs, int dragDirs, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener l) {
      super(swipeDirs, dragDirs);
      this.listener = l;
   }

   public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      if (viewHolder != null) {
         // ItemTouchHelper calls this with a null holder when a gesture ends, hence the check. Any
         // holder that is not a MessagesAdapter.RecyclerViewHolder fails this cast with
         // ClassCastException.
         RelativeLayout foregroundView = ((MessagesAdapter.RecyclerViewHolder)viewHolder).viewForeground;
         getDefaultUIUtil().onSelected(foregroundView);
      }

   }

   public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      RelativeLayout foregroundView = ((MessagesAdapter.RecyclerViewHolder)viewHolder).viewForeground;
      getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
   }

   public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      RelativeLayout foregroundView = ((MessagesAdapter.RecyclerViewHolder)viewHolder).viewForeground;
      getDefaultUIUtil().clearView(foregroundView);
   }

   public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      RelativeLayout foregroundView = ((MessagesAdapter.RecyclerViewHolder)viewHolder).viewForeground;
      // Only the foreground is translated by dX and dY, so the rest of the row stays in place
      // underneath it while the swipe is in progress.
      getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
   }

   public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      // Every drag is reported as accepted, but no adapter data is reordered here.
      return true;
   }

   public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      // The position can be RecyclerView.NO_POSITION (-1) if the item's data changed before
      // layout; it is forwarded to the listener unchecked.
      this.listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
   }

   public int convertToAbsoluteDirection(int flags, int layoutDirection) {
      return super.convertToAbsoluteDirection(flags, layoutDirection);
   }

   /**
    * The swipe owner implements this to react once a row has been swiped out.
    */
   public interface RecyclerItemTouchHelperListener {
      void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
   }
}
