/*
 * Shows one skin in detail, chosen by its position in the asset list. The position arrives as a
 * fragment argument and is read in onCreate, and onViewCreated then builds the screen from it. The
 * preview loads through Glide from an asset path, and the favourite icon reflects and toggles the
 * skin's entry in MadaraSkinsDatabaseKonoha. One export button copies the raw skin asset into the
 * public Downloads folder. The other builds a pack file, shares it through a FileProvider URI and
 * opens it in the app named by a string resource, falling back to a store link.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil.AssetDatabaseOpenHelper
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil.GenerateMadaraZipForInstallSkinPack
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil.MadaraSkinsDatabaseKonoha
import alleren.loolls.skiss6.R
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream

/**
 * Bundle key that newInstance writes the position under and onCreate reads it back from.
 */
private const val POSITION_SKINS = "position"

class MadaraSkinDetailedViewFragment : Fragment() {

    /**
     * Stays 0 when no arguments were supplied, so the first skin in the asset list is shown.
     */
    private var currentMadaraSkinPositionInt: Int = 0
    /**
     * Set at the start of createDetailedMadaraSkinView and used to index the asset list for both
     * the image path and the data object.
     */
    var madaraSkinPositionInList: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            currentMadaraSkinPositionInt = it.getInt(POSITION_SKINS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_detail_skins, container, false)
    }

    /**
     * createDetailedMadaraSkinView calls requireView(), so it can only run here, after
     * onCreateView has returned the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createDetailedMadaraSkinView()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The stored position must lie inside the asset list, or indexing throws
     * IndexOutOfBoundsException; for example, position 3 selects the fourth entry for the preview,
     * the favourite state and both exports.
     */
    private fun createDetailedMadaraSkinView(){

        // Get position of our viewed Madara Skin
        madaraSkinPositionInList = currentMadaraSkinPositionInt

        // Get all Madara Skins from Assets // To Create Detailed Madara Skin
        val allMadaraSkinsFromAssetsList = AssetDatabaseOpenHelper.getAllMadaraSkinsFromAssetsListFast(requireContext())

        // Get Madara Skin preview for Glide
        val detailedMadaraSkinPreview: ImageView = requireView().findViewById(R.id.madara_skin_prewiew_1)

        // Get Detailed Madara Skin Back Button
        val detailedMadaraSkinBackButton: ImageView = requireView().findViewById(R.id.imgBtnBack_skins)

        // Get Madara Skin Add to favourites button to add it in Madara Skin Database
        val detailedMadaraSkinAddTofavoriteButton: ImageView = requireView().findViewById(R.id.add_madara_skin_to_favorite_button1)

        // Get Madara Skin Export Button
        val detailedMadaraSkinExportButton: Button = requireView().findViewById(R.id.btnExport_skin)

        // Get Madara Skin Export Button to Gallery
        val detailedMadaraSkinExportToGallButton: Button = requireView().findViewById(R.id.btnExportToGallery)

        // Create path for Skin preview Image
        val madaraSkinImagePath = "file:///android_asset/ambuscade/${allMadaraSkinsFromAssetsList[madaraSkinPositionInList].madara_object_imageName}"

        // Create Current Skin Object Data
        val detailedMadaraSkinCurrentMadaraSkinObjectData = allMadaraSkinsFromAssetsList[madaraSkinPositionInList]

        // Create Uri from Madara Skin path
        val madaraSkinImageInUri: Uri = Uri.parse(madaraSkinImagePath)

        //Creating glide by our detailFragment context
        Glide.with(this).load(madaraSkinImageInUri).into(detailedMadaraSkinPreview)

        // Check Madara Skins on Databases[KONOHA] and Try Madara Skin for setting the liking
        setMadaraSkinLikeStatus(detailedMadaraSkinCurrentMadaraSkinObjectData, detailedMadaraSkinAddTofavoriteButton)

        // Create Madara Skin add to favourites listener
        setMadaraAddTofavoriteButtonListener(detailedMadaraSkinAddTofavoriteButton, detailedMadaraSkinCurrentMadaraSkinObjectData)

        // navigateUp returns to whichever destination opened this screen.
        detailedMadaraSkinBackButton.setOnClickListener {
            findNavController().navigateUp()
        }

        // Request Permissions for works
        requestPermsForMadaraAndKonoha()

        // Create Madara Export Button Listener
        setMadaraDetailedSkinExportToMineButtonListener(detailedMadaraSkinExportButton, detailedMadaraSkinCurrentMadaraSkinObjectData)

        // Create Madara Export Button for gallery
        setDetailedMadaraSkinExportToGalleryListener(detailedMadaraSkinExportToGallButton,detailedMadaraSkinCurrentMadaraSkinObjectData)
    }

    /**
     * Only switches to the liked icon; a skin not in the database keeps the icon the layout
     * declares.
     */
    private fun setMadaraSkinLikeStatus(
        detailedMadaraSkinCurrentMadaraSkinObjectData: MadaraSkinObjectData,
        detailedMadaraSkinAddTofavoriteButton: ImageView
    ) {
        if(MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(detailedMadaraSkinCurrentMadaraSkinObjectData)) {
            detailedMadaraSkinAddTofavoriteButton.setImageResource(R.drawable.madara_skin_item_liked_icon)
        }
    }

    private fun setDetailedMadaraSkinExportToGalleryListener(
        detailedMadaraSkinExportToGallButton: Button,
        detailedMadaraSkinCurrentMadaraSkinObjectData: MadaraSkinObjectData
    ) {
        detailedMadaraSkinExportToGallButton.setOnClickListener{
            try {
                    // The file goes into the public Downloads folder as the resource name with a
                    // fixed prefix; an existing file of that name is truncated and overwritten by
                    // FileOutputStream.
                    val outputFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "minecraft_" + detailedMadaraSkinCurrentMadaraSkinObjectData.madara_object_resName)
                    // The source asset has the same resource name under the deist folder; use
                    // closes both streams even when copyTo throws.
                    requireContext().assets.open("deist/" + detailedMadaraSkinCurrentMadaraSkinObjectData.madara_object_resName).use { input ->
                        FileOutputStream(outputFile).use { output -> input.copyTo(output) }
                    }
                    // Shown only when the copy succeeded
                    Toast.makeText(requireContext(), "Done", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // Any failure, such as a missing asset or denied storage access, is only logged,
                // so no toast appears.
                Log.e(e.toString(), e.message!!)
            }
        }
    }

    private fun setMadaraDetailedSkinExportToMineButtonListener(
        detailedMadaraSkinExportButton: Button,
        detailedMadaraSkinCurrentMadaraSkinObjectData: MadaraSkinObjectData
    ) {
        // Each click regenerates the pack, then hands a shareable URI for a copy named after the
        // skin id to the target app.
        detailedMadaraSkinExportButton.setOnClickListener {

            // Create .mcpack archive for our Madara Skin
            val madaraSkinPackFile = GenerateMadaraZipForInstallSkinPack.zipArchiveToMcpack(detailedMadaraSkinCurrentMadaraSkinObjectData, requireContext())

            // Copy our archive file into the external files dir under the skin's name
            val fileToMineData: File = File(requireContext().getExternalFilesDir(""), "skin_res_" +detailedMadaraSkinCurrentMadaraSkinObjectData.madara_object_id + ".mcpack")
            // An existing pack for this id is reused as is, so a pack generated on a later click
            // does not replace it.
            if (!fileToMineData.exists()) {
                madaraSkinPackFile.copyTo(fileToMineData)
            }

            // ownerOnly=false grants read access to everyone, not just this app.
            fileToMineData.setReadable(true, false) // Make file readable from another applications

            // Null only when the provider rejects the file.
            var fileUriSkins : Uri?

            try {
                // The authority must match a provider declared in the manifest; getUriForFile
                // throws IllegalArgumentException when the file lies outside that provider's
                // configured paths.
                fileUriSkins = FileProvider.getUriForFile(
                    requireContext(),
                    "alleren.loolls.skiss6.fileprovider",
                    fileToMineData // Our "compressed" to zip skin
                )

            } catch (e: IllegalArgumentException) { // Error Handling ( Null Uri )
                Log.e("File Selector","$e")
                fileUriSkins = null
                // On failure the intent is still sent, but it carries no data URI.
                createIntentToSendMadaraSkinToMine(fileUriSkins)
                return@setOnClickListener
            }
            // Create Intent To Send Madara Skin pack
            createIntentToSendMadaraSkinToMine(fileUriSkins)
        }
    }

    /**
     * Limiting the VIEW intent to the package from the string resource means only that app can
     * receive the pack URI.
     */
    private fun createIntentToSendMadaraSkinToMine(fileUriSkins: Uri?) {
        val exportSkinToMinecraft = Intent(Intent.ACTION_VIEW)
        exportSkinToMinecraft.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        exportSkinToMinecraft.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        exportSkinToMinecraft.setPackage(getString(R.string.minecraft_package_madara_name))
        exportSkinToMinecraft.data = fileUriSkins
        Log.d("path", "minecraft://?=import=$fileUriSkins")
        // If that package is not installed, startActivity throws ActivityNotFoundException; the
        // catch takes it and any other exception, and opens the store link instead.
        try {
            startActivity(exportSkinToMinecraft)
        }catch (e: Exception){ startMinecraftMadaraPlayStore(e) }
    }

    /**
     * Opens the store link from the string resource with a VIEW intent that has no package
     * restriction, so any handler may take it.
     */
    private fun startMinecraftMadaraPlayStore(e: Exception) {

        val minecraftDownload = getString(R.string.mine_madara_play_store_link)
        val playStoreIntent = Intent(Intent.ACTION_VIEW)
        playStoreIntent.data = Uri.parse(minecraftDownload)
        startActivity(playStoreIntent)
    }

    /**
     * The database is checked on each click rather than cached, so the toggle follows its current
     * state: a present skin is removed and shows the unliked icon, and an absent one is added and
     * shows the liked icon.
     */
    private fun setMadaraAddTofavoriteButtonListener(
        detailedMadaraSkinAddTofavoriteButton: ImageView,
        detailedMadaraSkinCurrentMadaraSkinObjectData: MadaraSkinObjectData
    ) {
        detailedMadaraSkinAddTofavoriteButton.setOnClickListener{
            if(MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(detailedMadaraSkinCurrentMadaraSkinObjectData)) {
                MadaraSkinsDatabaseKonoha.removeSkinFromMadaraDatabase(detailedMadaraSkinCurrentMadaraSkinObjectData)
                detailedMadaraSkinAddTofavoriteButton.setImageResource(R.drawable.madara_skin_item_unliked_icon)
            } else {
                MadaraSkinsDatabaseKonoha.addSkinToMadaraDatabase(detailedMadaraSkinCurrentMadaraSkinObjectData)
                detailedMadaraSkinAddTofavoriteButton.setImageResource(R.drawable.madara_skin_item_liked_icon)
            }
        }
    }

    /**
     * Runs each time the view is built and asks for write, then read, then manage storage, all
     * under request code 1.
     */
    private fun requestPermsForMadaraAndKonoha() {
        writeMadaraReq()
        readMadaraReq()
        manageMadaraReq()
    }

    private fun manageMadaraReq() {
        // MANAGE_EXTERNAL_STORAGE exists only from API 30 (R), so older devices skip this request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE),
                1
            )
        }
    }

    private fun readMadaraReq() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
            1
        )
    }

    private fun writeMadaraReq() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
            1
        )
    }

    companion object {
        /**
         * The position string is parsed with toInt, so "5" stores 5, while a non-numeric string
         * throws NumberFormatException before the fragment is returned.
         */
        @JvmStatic
        fun newInstance(position: String) =
            MadaraSkinDetailedViewFragment().apply {
                arguments = Bundle().apply {
                    putInt(POSITION_SKINS , position.toInt())
                }
            }
    }
}
