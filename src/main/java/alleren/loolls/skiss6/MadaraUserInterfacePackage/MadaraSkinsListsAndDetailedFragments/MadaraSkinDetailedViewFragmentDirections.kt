/*
 * Supplies the navigation actions from the detail screen to the selected and skin destinations,
 * each as an argument-free NavDirections wrapping a nav graph action id.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import alleren.loolls.skiss6.R

class MadaraSkinDetailedViewFragmentDirections private constructor() {
  companion object {
    fun actionDetailFragmentToSelectedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailFragment_to_selectedFragment)

    fun actionDetailFragmentToSkinFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailFragment_to_skinFragment)
  }
}
