/*
 * Supplies navigation directions for the home screen's two outgoing actions, to the song book and
 * bug screens; neither carries arguments, so each wraps only its action id.
 */
package ru.jalnera.atmosphere.ui.fragments.home;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.jalnera.atmosphere.R;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  public static NavDirections actionHomeFragmentToSongBookFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_songBookFragment);
  }

  public static NavDirections actionHomeFragmentToBugFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_bugFragment);
  }
}
