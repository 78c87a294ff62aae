/*
 * A single-method contract: passing an AboutBottomSheetFragment fills its injectable members from
 * the implementing component.
 */
package injectors;

import nu.veldezo.event_core.feature.about.AboutBottomSheetFragment;

/** Members injection of {@link AboutBottomSheetFragment}; the fragment component implements it. */
public interface AboutBottomSheetFragment_GeneratedInjector {
    void injectAboutBottomSheetFragment(AboutBottomSheetFragment fragment);
}
