/*
 * Supplies the navigation directions for the next-step action, carrying only the action id and no
 * arguments.
 */
package com.dorronor.waimai.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.shahuniao.waimai.R;

public class NextStepDirections {
  private NextStepDirections() {
  }

  @NonNull
  public static NavDirections nextStepAction() {
    return new ActionOnlyNavDirections(R.id.action_next_step);
  }
}
