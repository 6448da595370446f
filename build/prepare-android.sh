#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, fixes their resources for Debian's aapt 1, and runs aapt:
# it makes the app's and each library's R (target/generated/r), the resource apk and the Robolectric test config.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
T=target; X=$T/aar; CL=$T/aar-classes; G=$T/generated
rm -rf "$X" "$CL" "$G/r" && mkdir -p "$X" "$CL" "$G/r" "$G/test-config/com/android/tools"
mkdir -p src/main/res; res=(-S src/main/res); pkgs=(app.refresh)
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$CL"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.shahuniao.waimai' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$G/r" --extra-packages "$extra" -F "$G/resources.ap_"
cat > "$G/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$G/resources.ap_
android_custom_package=com.shahuniao.waimai
PROPS
