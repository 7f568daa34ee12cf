#!/usr/bin/env bash
# Build step run by maven-antrun (generate-sources): unzips each AAR that Maven copied and puts its classes on the class
# path and links the app's res/ with every AAR's res/ through Debian's aapt (v1), writing
# com.meltarex.R and each library's R, the resource APK and Robolectric's test_config.properties.
set -euo pipefail
base=$1 target=$2
aars=$target/aar gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; unzip -qo "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || [ -f "$dir/AndroidManifest.xml" ]
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 refuses <id name=.../> in values files; it takes the equivalent <item type="id">.
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    # Nor does it know android:lStar (API 31), which core 1.7+ lists in ColorStateListItem: drop it here
    # and put it back into the generated R classes below.
    { grep -rl 'name="android:lStar"' "$dir/res" || true; } | xargs -r sed -i '/<attr name="android:lStar"\/>/d'
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
app_res=$base/src/main/res assets=$base/src/main/assets
[ -d "$assets" ] || { assets=$target/assets; mkdir -p "$assets"; }
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$app_res" "${res_args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -F "$target/resources.ap_"
# core reads R.styleable.ColorStateListItem_android_lStar: add android:lStar (0x01010647) to that array
# in its sorted place (after the other framework attrs) and shift the indexes of the app attrs after it.
grep -rl 'int\[\] ColorStateListItem = ' "$gen" | xargs -r perl -0pi -e '
  our $n;
  sub addLStar { my @ids = split /,\s*/, $_[1]; $n = grep(/^0x01/, @ids);
    splice @ids, $n, 0, "0x01010647"; return $_[0] . join(", ", @ids) . $_[2]; }
  s/(int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\};)/addLStar($1, $2, $3)/e;
  s/(ColorStateListItem_(?!android_)\w+ = )(\d+)/$1 . ($2 >= $n ? $2 + 1 : $2)/ge;
  s/(public static final int ColorStateListItem_android_alpha = \d+;)/$1\n        public static final int ColorStateListItem_android_lStar = $n;/;
'
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.meltarex
PROPS
