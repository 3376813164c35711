/*
 * Builds argument-free navigation actions for the favorites fragment. Each function wraps one
 * generated action id in an ActionOnlyNavDirections, so nothing is passed to the destination.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import alleren.loolls.skiss6.R

class FavoriteMadaraSkinfViewFragmentDirections private constructor() {
    companion object {
        fun actionToDetailFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_detailFragment)
        /**
         * Used by the favorites TextView click handler to return to the all-skins fragment.
         */
        fun actionSelectedFragmentToSkinFragment2(): NavDirections = ActionOnlyNavDirections(R.id.action_selectedFragment_to_skinFragment2)
    }
}
