package pelnevex.keymon.lat;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppHarness {
    @Test
    public void startShowsPrincipal() throws Exception {
        startApp();
        assertEquals("0", text(principal()._l_ruta));
    }
}
