/*
 * Value object describing one dependency: a class plus two integer codes, kind (1 required, 0
 * optional, anything else set) and injection (0 direct, 1 provider, 2 deferred). equals and
 * hashCode both use all three fields, so equal instances hash alike.
 */
package app.inject;

import app.text.StringUtil;
import app.util.ImageCaptureHelper;

public final class Dependency {
    public final int kind;
    public final Class<?> rawClass;
    public final int injection;

    /**
     * The arguments come in the order kind, injection, class, which differs from the field order.
     */
    public Dependency(int kind, int injection, Class rawClass) {
        this.rawClass = rawClass;
        this.kind = kind;
        this.injection = injection;

    }

    @Override
    public final boolean equals(Object obj) {
        Class _class;
        if (obj instanceof Dependency) {
            Dependency dependency = (Dependency) obj;
            _class = dependency.rawClass;
            // The class is compared by reference, so equal instances must hold the very same Class
            // object.
            return this.rawClass == _class
                    && this.kind == dependency.kind
                    && this.injection == dependency.injection;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (((this.rawClass.hashCode() ^ 1000003) * 1000003) ^ this.kind) * 1000003
                ^ this.injection;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Dependency{anInterface=");
        stringBuilder.append(this.rawClass);
        stringBuilder.append(", type=");
        String injectionString;
        if (this.kind == 1) {
            injectionString = "required";
        } else if (this.kind == 0) {
            injectionString = "optional";
        } else {
            injectionString = "set";
        }
        stringBuilder.append(injectionString);
        stringBuilder.append(", injection=");
        String str;
        switch (this.injection) {
            case 0:
                str = "direct";
                break;
            case 1:
                str = "provider";
                break;
            case 2:
                str = "deferred";
                break;
            default:
                // toString throws for any injection outside 0 to 2, while an unknown kind simply
                // prints as set.
                throw new AssertionError(StringUtil.concat("Unsupported injection: ", this.injection));
        }
        return ImageCaptureHelper.appendTwo(stringBuilder, str, "}");
    }
}
