/*
 * Holds the subscription product id that both activities match purchases and details against.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities

const val myUniqId = "cool_looks_skins"
