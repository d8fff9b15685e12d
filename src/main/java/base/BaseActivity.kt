package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activities share AppCompat's activity: action bar support, fragments, activity results.
 */
abstract class BaseActivity : AppCompatActivity()
