// Stand-in for the consent library's activity-result launcher (part of the ad service, not
// rebuilt here); the stand-in's form starts no activity.
package consent

import android.content.Context

class ConsentResultLauncher(context: Context)
