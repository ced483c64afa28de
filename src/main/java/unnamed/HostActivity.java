package unnamed;

/**
 * The other name of BaseActivity: activities that import HostActivity get the same base.
 */
public class HostActivity extends BaseActivity {
}
