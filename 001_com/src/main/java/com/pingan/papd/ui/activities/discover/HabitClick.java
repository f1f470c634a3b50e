/*
 * Callback that ForumAdapter invokes with the tapped view when a habit's add area is clicked.
 */
package com.pingan.papd.ui.activities.discover;

import android.view.View;

public interface HabitClick
{
	public void OnHabitClick(View view);
}
