/*
 * Checks the restart widget with a launcher present. It must show its message and a Restart
 * button. The button must be the only tappable view, and a click on it must start the launcher
 * activity.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RestartAppWidgetTest {
    @Before
    fun start() = HomeScreen.start()

    @Test
    fun showsItsTextAndATapOnTheButtonStartsTheApp() {
        val launcher = HomeScreen.addLauncher()
        HomeScreen.place(RestartAppReceiver::class.java, 7)
        assertEquals(listOf("The calendar needs a restart.", "Restart"), HomeScreen.awaitTexts(7))
        val button = HomeScreen.tappable(HomeScreen.view(7)).single()
        assertEquals(listOf("Restart"), HomeScreen.texts(button))
        button.performClick()
        assertEquals(launcher, shadowOf(HomeScreen.app).nextStartedActivity.component)
    }
}
