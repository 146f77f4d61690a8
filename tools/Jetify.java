import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/** Jetify.java IN.aar OUT.aar: rewrites an AAR built on the old support library to AndroidX (run by android-res.sh). */
public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        Processor p = Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, null, null);
        p.transform(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true);
    }
}
