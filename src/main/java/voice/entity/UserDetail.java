package voice.entity;

/** A recommended user shown with a head photo. */
public class UserDetail extends UserInfo {
}
