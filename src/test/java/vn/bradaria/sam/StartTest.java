package vn.bradaria.sam;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.bradaria.sam.View.Fragment_Welcome;

public class StartTest extends AppTestBase {
    @Test
    public void startsOnTheWelcomeScreen() {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root) instanceof Fragment_Welcome);
    }
}
