/*
 * Accepts a name exactly when GameActivityLand does not treat it as one of the app's own file
 * names.
 */
package com.lorvevik;

final class ValidNameFilter implements NameFilter {

    final GameActivityLand activity;

    ValidNameFilter(GameActivityLand activity) {
        this.activity = activity;
    }

    @Override
    public final boolean accepts(String name) {
        return !GameActivityLand.isAppFileName(name);
    }
}
