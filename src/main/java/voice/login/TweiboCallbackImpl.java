/*
 * Keeps a reference to its QqShareManager and adds no methods of its own.
 */
package voice.login;

final class TweiboCallbackImpl implements ModuleMarker {
    final QqShareManager manager;

    TweiboCallbackImpl(QqShareManager qqShareManager) {
        manager = qqShareManager;
    }
}
