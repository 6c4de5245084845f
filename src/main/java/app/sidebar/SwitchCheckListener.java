/*
 * Writes a switch's new checked state to the adapter's sidebar preferences under the key given at
 * construction. commit() saves synchronously on the calling thread, and its result is not checked.
 */
package app.sidebar;

public final class SwitchCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final SidebarAdapter adapter;
    public final String prefKey;
    public SwitchCheckListener(final SidebarAdapter adapter, final String prefKey) {
        this.adapter = adapter;
        this.prefKey = prefKey;
    }
    @Override
    public final void onCheckedChanged(final android.widget.CompoundButton compoundButton, final boolean checked) {
        final SidebarAdapter sidebarAdapter = adapter;
        sidebarAdapter.prefs.edit().putBoolean(prefKey, checked).commit();
    }
}
