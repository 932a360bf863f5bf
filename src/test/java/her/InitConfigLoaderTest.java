package her;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valrera.android.xsbusi.module.InitConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.answer.config.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class InitConfigLoaderTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void loadsItsSwitchesAndAnswersLaterFromWhatItHolds() {
        InitConfigLoader loader = new InitConfigLoader();
        List<InitConfig> answers = new ArrayList<>();
        loader.loadConfig(answers::add);
        BackendRule.await(() -> answers.size() == 1);
        assertEquals(40, answers.get(0).fullInterval);
        assertEquals(10, loader.getInterInterval());
        assertEquals("60_30,160_20,1000000_10", loader.getInsertionConfig());
        assertTrue(loader.isInsertion());

        loader.loadConfig(answers::add);
        assertEquals(2, answers.size());
        assertSame(answers.get(0), answers.get(1));
    }

    @Test
    public void aFailedLoadAnswersNullAndLoadsAgainNextTime() {
        // check/conf is answered on the device and cannot fail, so the loader is sent to a path
        // the server does not know.
        InitConfigLoader loader = new InitConfigLoader() {
            @Override
            public String getConfigPath() {
                return "check/conf/v9";
            }
        };
        List<InitConfig> answers = new ArrayList<>();
        loader.loadConfig(answers::add);
        BackendRule.await(() -> answers.size() == 1);
        assertNull(answers.get(0));
        assertEquals(40, loader.getFullInterval());

        loader.loadConfig(answers::add);
        BackendRule.await(() -> answers.size() == 2);
        assertEquals(2, backend.server.received("/xs/check/conf/v9").size());
    }
}
