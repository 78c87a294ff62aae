#!/usr/bin/env bash
# Android resources without the SDK: Debian's aapt (v1, Android 10) + framework-res.apk (API 29).
# Called by app/pom.xml in generate-sources with the compile class path; every  *-classes.jar  on it
# is an AAR installed by install-aars.sh and its .aar lies beside it in the local repository.
#
# usage: android-res.sh <module-dir> <app-package> <framework-res.apk> <class-path>
# makes: target/generated-sources/android-r/**/R.java   (app package + every library package that has resources)
#        target/android/resources.ap_                    (compiled resources + manifest, for Robolectric)
#        target/generated-test-resources/android/com/android/tools/test_config.properties
set -euo pipefail
MOD=$(readlink -f "$1"); PKG=$2; FW=$3; CP=$4
FW_API=29                                   # API level of Debian's framework-res.apk (Android 10)
W=$MOD/target/android
ROUT=$MOD/target/generated-sources/android-r
TCFG=$MOD/target/generated-test-resources/android/com/android/tools
say() { echo "[android-res] $*"; }
command -v aapt >/dev/null || { say "aapt not found: apt-get install aapt android-framework-res"; exit 1; }
[[ -f $FW ]] || { say "$FW not found: apt-get install android-framework-res"; exit 1; }
mkdir -p "$W/aars" "$TCFG"

# Framework attributes aapt knows (public attrs of framework-res.apk), computed once.
if [[ ! -s $W/fw-attrs.txt ]]; then
  aapt dump resources "$FW" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' \
    | sort -u > "$W/fw-attrs.txt"
fi

# fix_new_attrs <res-dir> <label>: see "Fix 2" below.
fix_new_attrs() {
  local res=$1 x files
  grep -rhoE '(<attr name="|<item name="|[[:space:]])android:[A-Za-z0-9_]+("|=)' "$res" \
    | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | comm -23 - "$W/fw-attrs.txt" > "$res/../unknown-attrs.txt" || true
  while read -r x; do
    files=$(grep -rlE "\"android:$x\"|android:$x=" "$res" || true)
    [[ -z $files ]] && continue
    say "$2: android:$x is newer than API $FW_API -> local attr android_$x in: $(echo $files | sed "s#$res/##g")"
    perl -0pi -e "s#<attr name=\"android:$x\"\s*/>#<attr name=\"android_$x\" format=\"float|integer|boolean|dimension|color|string|reference\"/>#g;
                  s#<item name=\"android:$x\">[^<]*</item>##g; s#\s+android:$x=\"[^\"]*\"##g" $files
  done < "$res/../unknown-attrs.txt"
}
# navigation_to_xml <res-dir>: aapt v1 has no "navigation" resource type; move res/navigation*/ to res/xml*/
# and rewrite @navigation/ references to @xml/ (NavInflater reads the graph with Resources.getXml()).
navigation_to_xml() {
  local res=$1 n
  for n in "$res"/navigation*; do
    [[ -d $n ]] || continue
    mkdir -p "$res/xml${n##*/navigation}"; mv "$n"/* "$res/xml${n##*/navigation}/"; rmdir "$n"
  done
  { grep -rl '@navigation/' "$res" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
}

S_ARGS=(); PKGS=()
IFS=: read -ra ENTRIES <<< "$CP"
for jar in "${ENTRIES[@]}"; do
  [[ $jar == *-classes.jar ]] || continue
  aar=${jar%-classes.jar}.aar
  [[ -f $aar ]] || { say "no $aar beside $jar (run tools/install-aars.sh)"; exit 1; }
  name=$(basename "$aar" .aar)
  d=$W/aars/$name-$(echo "$aar" | md5sum | cut -c1-6)
  if [[ ! -f $d/.done || $aar -nt $d/.done || $0 -nt $d/.done || $(dirname "$0")/aapt2-to-aapt1.pl -nt $d/.done ]]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    if [[ -d $d/res ]]; then
      # Fix 1: drop resource folders for API levels above framework-res.apk's (e.g. material's values-v31,
      # color-v31, values-v34: they use @android:color/system_* and android:lStar). Robolectric then uses the
      # unversioned fallbacks.
      for r in "$d"/res/*; do
        q=$(basename "$r")
        if [[ $q =~ -v([0-9]+)(-|$) ]] && (( BASH_REMATCH[1] > FW_API )); then rm -rf "$r"; fi
      done
      # Fix 2: framework attributes newer than API 29 (androidx.core's <attr name="android:lStar"/> in
      # declare-styleable ColorStateListItem): rename to a local attr "android_X" so R.styleable keeps the
      # field ColorStateListItem_android_lStar that core's code reads (missing field = NoSuchFieldError).
      # Style items / XML attributes that set such an attribute are dropped.
      fix_new_attrs "$d/res" "$name"
      # Fix 3: AAPT2-only syntax (<macro>, <id name=.../>, format= on android: attrs in styleables).
      perl "$(dirname "$0")/aapt2-to-aapt1.pl" "$d/res"
      navigation_to_xml "$d/res"
    fi
    touch "$d/.done"
  fi
  [[ -d $d/res ]] && [[ -n "$(ls -A "$d/res")" ]] && S_ARGS+=(-S "$d/res")
  # Library code reads its own <package>.R: generate one for every AAR with symbols in its R.txt.
  if [[ -s $d/R.txt ]]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
  fi
done

# The app's own res/, staged (navigation -> xml, AAPT2-only syntax). It goes first on aapt's -S list:
# with several -S, aapt v1 gives the left-most folder priority (app overrides libraries).
rm -rf "$W/app-res"; cp -r "$MOD/src/main/res" "$W/app-res"; navigation_to_xml "$W/app-res"
perl "$(dirname "$0")/aapt2-to-aapt1.pl" "$W/app-res"
rm -rf "$ROUT"; mkdir -p "$ROUT"
ASSETS=(); [[ -d $MOD/src/main/assets ]] && ASSETS=(-A "$MOD/src/main/assets")
say "aapt: app + $(( ${#S_ARGS[@]} / 2 )) library res dirs, R for $PKG + ${#PKGS[@]} library packages"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MOD/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$W/app-res" "${S_ARGS[@]}" "${ASSETS[@]}" \
  -J "$ROUT" --custom-package "$PKG" \
  --output-text-symbols "$W" -F "$W/resources.ap_"

# R classes of the libraries (their code reads <library package>.R), from their R.txt and aapt's final ids.
perl "$(dirname "$0")/gen-lib-r.pl" "$W/R.txt" "$ROUT" "${PKGS[@]}"

# Give the app's R a class "navigation" (aliases of the xml ids) so code can say R.navigation.nav_graph.
NAVS=$(find "$MOD/src/main/res" -path '*/navigation*/*.xml' -printf '%f\n' 2>/dev/null | sed 's/\.xml$//' | sort -u)
if [[ -n $NAVS ]]; then
  RJ=$ROUT/${PKG//.//}/R.java
  body=$(for n in $NAVS; do echo "        public static final int $n = xml.$n;"; done)
  perl -0pi -e 's#\}\s*$#    public static final class navigation {\n'"${body//$'\n'/\\n}"'\n    }\n}\n#' "$RJ"
fi

cat > "$TCFG/test_config.properties" <<PROPS
android_merged_manifest=$MOD/src/main/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
android_custom_package=$PKG
PROPS
say "wrote $W/resources.ap_ and test_config.properties"

# View bindings from the app's layouts (the Android build's generated *Binding classes).
python3 "$(dirname "$0")/gen-bindings.py" "$MOD" "$PKG" "$ROUT"
