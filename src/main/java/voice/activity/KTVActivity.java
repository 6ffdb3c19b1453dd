package voice.activity;

/** Base of the KTV song screens (catalogue, search, record, mixer); they share BaseActivity's hooks. */
public class KTVActivity extends BaseActivity {
}
