/*
 * Shows the skin list two per row in a RecyclerView, loading each preview image from the app's
 * assets under "ambuscade/" and keeping favorites in MadaraSkinsDatabaseKonoha. onBindViewHolder
 * passes each row to setupAllMadaraSkinsList, which maps row n to list indices 2n and 2n+1. For
 * each slot, the code marks the favorite icon, then loads the drawable, then attaches listeners.
 * Clicking a slot navigates to the detail destination with that skin's list index as "position".
 * The favorite buttons add or remove the skin and swap the icon.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsAdapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil.MadaraSkinsDatabaseKonoha
import alleren.loolls.skiss6.R
import java.io.IOException
import java.io.InputStream

class AllMadaraSkinsAdapter(
    var activityContextToPerformActionsWithAssets: Context,
    var allMadaraSkinsList: List<MadaraSkinObjectData>,
    val allMadaraSkinsNavigationController: NavController,
) : RecyclerView.Adapter<AllMadaraSkinsAdapter.MadaraSkinFromAllListViewHolder>(){

    /**
     * Caches the views of one card, which holds two slots: a preview image, a favorite button and
     * a clickable layout for each skin.
     */
    class MadaraSkinFromAllListViewHolder(madaraItemSkinView: View) : RecyclerView.ViewHolder(madaraItemSkinView){

        var madaraSkinImagePreview1: ImageView =
            madaraItemSkinView.findViewById(R.id.madara_skin_prewiew_1)

        var addMadaraSkinToFavoriteButton1: ImageButton =
            madaraItemSkinView.findViewById(R.id.add_madara_skin_to_favorite_button1)


        var madaraSkinImagePreview2: ImageView =
            madaraItemSkinView.findViewById(R.id.madara_skin_preview_2)

        var addMadaraSkinToFavoriteButton2: ImageButton =
            madaraItemSkinView.findViewById(R.id.add_madara_skin_to_favorite_button2)


        /**
         * The slot-1 click target; the second skin uses relative_madara_layout, which has no
         * numeric suffix.
         */
        val madaraRelativeLayout1 : RelativeLayout = madaraItemSkinView.findViewById(R.id.relative_madara_layout1)
        val madaraRelativeLayout2 : RelativeLayout = madaraItemSkinView.findViewById(R.id.relative_madara_layout)






    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MadaraSkinFromAllListViewHolder {

        val layoutInflaterToInflateLayout = LayoutInflater.from(activityContextToPerformActionsWithAssets)
        val madaraSkinView = layoutInflaterToInflateLayout.inflate(R.layout.madara_skin_item_card_layout, parent, false)
            return MadaraSkinFromAllListViewHolder(madaraSkinView)



    }




    override fun onBindViewHolder(holder: MadaraSkinFromAllListViewHolder, position: Int) {

        setupAllMadaraSkinsList(holder, position)

            }



    /**
     * Integer division drops an odd last item: 7 skins give 3 rows (indices 0 to 5), so index 6 is
     * never shown. An empty list gives 0 rows.
     */
    override fun getItemCount(): Int {

        // each row shows two skins
        return allMadaraSkinsList.size/2
    }


    private fun setupAllMadaraSkinsList(holder: MadaraSkinFromAllListViewHolder, madaraSkinPosition : Int) {

        // Keeps this holder out of the recycled pool, so the icons and listeners set below are not
        // handed to a different row's pair.
        holder.setIsRecyclable(false)

        // Row 3 gives base index 6 for the first slot.
        setFirstMadaraSkin(madaraSkinPosition*2, holder)

        // The same even base is passed on purpose, because every second-slot helper adds 1 itself.
        // Row 3 passes 6 and reads index 7.
        setSecondMadaraSkin((madaraSkinPosition*2), holder)

    }

    private fun setSecondMadaraSkin(secondMadaraSkinPosition: Int, holder: MadaraSkinFromAllListViewHolder) {

        // The icon is switched to liked only when the skin is already stored; otherwise it is left
        // as it is.
        if (MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(allMadaraSkinsList[secondMadaraSkinPosition+1])){
            holder.addMadaraSkinToFavoriteButton2.setImageResource(R.drawable.madara_skin_item_liked_icon)
        }

        setSecondMadaraSkinDrawable(secondMadaraSkinPosition, holder)

        setSecondMadaraListeners(holder, secondMadaraSkinPosition)


    }



    private fun setSecondMadaraSkinDrawable(secondMadaraSkinPosition: Int, holder: MadaraSkinFromAllListViewHolder) {
        // A missing or unreadable asset throws IOException, which is swallowed, so the preview is
        // left unchanged.
        try {

            // Reads the asset for the skin at base+1, for example base 6 opens "ambuscade/" plus
            // the image name at index 7.
            val ims: InputStream = activityContextToPerformActionsWithAssets.assets.open("ambuscade/"+allMadaraSkinsList[secondMadaraSkinPosition+1].madara_object_imageName)
            // use closes the stream after decoding, even if decoding throws.
            val d = ims.use { Drawable.createFromStream(it, null) }
            holder.madaraSkinImagePreview2.setImageDrawable(d)

        } catch (ex: IOException) {

        }
    }



    private fun setSecondMadaraListeners(holder: MadaraSkinFromAllListViewHolder, secondMadaraPosition : Int) {

        // The listener captures the base index, so a click on row 3's second slot always refers to
        // index 7.
        holder.madaraRelativeLayout2.setOnClickListener{

            Log.d("logs", (secondMadaraPosition + 1).toString())
          // The bundle carries the real list index, base+1, not the row number.
          allMadaraSkinsNavigationController.navigate(R.id.action_to_detailFragment,  bundleOf("position" to (secondMadaraPosition + 1)))


        }


        holder.addMadaraSkinToFavoriteButton2.setOnClickListener{


            // Stored state is re-read on each click rather than inferred from the icon, so
            // repeated taps alternate between remove and add.
            if (MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(allMadaraSkinsList[secondMadaraPosition + 1])) {

                MadaraSkinsDatabaseKonoha.removeSkinFromMadaraDatabase(allMadaraSkinsList[secondMadaraPosition + 1])
                holder.addMadaraSkinToFavoriteButton2.setImageResource(R.drawable.madara_skin_item_unliked_icon)
            } else {

                MadaraSkinsDatabaseKonoha.addSkinToMadaraDatabase(allMadaraSkinsList[secondMadaraPosition + 1])
                holder.addMadaraSkinToFavoriteButton2.setImageResource(R.drawable.madara_skin_item_liked_icon)
            }

        }
    }

    private fun setFirstMadaraSkin(firstMadaraSkinPosition: Int, holder: MadaraSkinFromAllListViewHolder) {

        // The first slot reads the base index directly, with no offset.
        val skin = allMadaraSkinsList[firstMadaraSkinPosition]
        if(MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(skin)){
            holder.addMadaraSkinToFavoriteButton1.setImageResource(R.drawable.madara_skin_item_liked_icon)

        }


        setFirstMadaraSkinDrawable(firstMadaraSkinPosition, holder)


        setFirstMadaraSkinListeners(holder, firstMadaraSkinPosition)

    }



    /**
     * Same asset loading as the second slot, at the base index, with IOException likewise ignored.
     */
    private fun setFirstMadaraSkinDrawable(firstMadaraSkinPosition: Int, holder: MadaraSkinFromAllListViewHolder) {
        try {

            val ims: InputStream = activityContextToPerformActionsWithAssets.assets.open("ambuscade/"+allMadaraSkinsList[firstMadaraSkinPosition].madara_object_imageName)
            val d = ims.use { Drawable.createFromStream(it, null) }
            holder.madaraSkinImagePreview1.setImageDrawable(d)

        } catch (ex: IOException) {

        }
    }

    private fun setFirstMadaraSkinListeners(holder: MadaraSkinFromAllListViewHolder, firstMadaraSkinPosition : Int) {

        holder.madaraRelativeLayout1.setOnClickListener{

          Log.d("logs", firstMadaraSkinPosition.toString())
            // Passes the base index unchanged, for example row 3 sends "position" = 6.
            allMadaraSkinsNavigationController.navigate(R.id.action_to_detailFragment,  bundleOf("position" to firstMadaraSkinPosition))


        }


        holder.addMadaraSkinToFavoriteButton1.setOnClickListener{


            // Toggles the same way as the second slot: remove and show unliked if stored,
            // otherwise add and show liked.
            if (MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(allMadaraSkinsList[firstMadaraSkinPosition])) {

                MadaraSkinsDatabaseKonoha.removeSkinFromMadaraDatabase(allMadaraSkinsList[firstMadaraSkinPosition])
                holder.addMadaraSkinToFavoriteButton1.setImageResource(R.drawable.madara_skin_item_unliked_icon)
            } else {

                MadaraSkinsDatabaseKonoha.addSkinToMadaraDatabase(allMadaraSkinsList[firstMadaraSkinPosition])
                holder.addMadaraSkinToFavoriteButton1.setImageResource(R.drawable.madara_skin_item_liked_icon)
            }

        }

    }
}
