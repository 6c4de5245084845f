/*
 * Pairs a ComponentName with a UserHandle as a value object. equals and hashCode cover both
 * fields, so keys work in hash maps and sets, and the Parcelable methods write and read the two
 * fields in the same order.
 */
package com.liblauncher.compat;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import java.util.Objects;

/** An app component together with the user profile it belongs to. */
public final class ComponentKey implements Parcelable {
    public final ComponentName componentName;
    public final UserHandle user;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        // componentName must be non-null here; user may be null, and two null users count as
        // equal.
        return componentName.equals(other.componentName) && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentName, user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(componentName, flags);
        // createFromParcel reads in this order, so these two writes must stay in step with it.
        dest.writeParcelable(user, flags);
    }

    public static final Creator<ComponentKey> CREATOR = new Creator<ComponentKey>() {
        @Override
        public ComponentKey createFromParcel(Parcel in) {
            // Each read passes its own class's loader, so the framework types can be recreated.
            return new ComponentKey(in.readParcelable(ComponentName.class.getClassLoader()),
                    in.readParcelable(UserHandle.class.getClassLoader()));
        }

        @Override
        public ComponentKey[] newArray(int size) {
            return new ComponentKey[size];
        }
    };
}
