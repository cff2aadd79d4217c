#!/usr/bin/env bash
# Before compiling: links the sources to build (src/main/java less build/left-out.txt) into target/app-src,
# unpacks the AARs' classes into target/classes, compiles the AARs' and the app's resources with aapt2 and
# writes the R classes and the resource APK that Robolectric reads.
set -euo pipefail
t="$1"; root=$(cd "$t/.." && pwd)
rm -rf "$t/app-src"; mkdir -p "$t/app-src"
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$t/all-src.txt"
sed -n 's|^src/main/java/\([^ ]*\).*|\1|p' "$root/build/left-out.txt" | sort > "$t/left-out-paths.txt"
comm -23 "$t/all-src.txt" "$t/left-out-paths.txt" | while read -r f; do
  mkdir -p "$t/app-src/$(dirname "$f")"; ln -s "$root/src/main/java/$f" "$t/app-src/$f"
done
mkdir -p "$t/res-flat" "$t/aar" "$t/classes" "$t/test-classes/com/android/tools"
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ "$t/aar/$n/.done" -nt "$f" ] && [ "$t/aar/$n/.done" -nt "$0" ] && continue
  rm -rf "$t/aar/$n"; unzip -q -o "$f" -d "$t/aar/$n"
  if [ -d "$t/aar/$n/res" ]; then
    python3 "$root/build/inline-macros.py" "$t/aar/$n/res"   # Debian's aapt2 knows no <macro>
    find "$t/aar/$n/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +   # framework-res.apk is API 29
    if [ -n "$(ls -A "$t/aar/$n/res")" ]; then aapt2 compile --dir "$t/aar/$n/res" -o "$t/res-flat/$n.zip"; fi
  fi
  if [ -f "$t/aar/$n/classes.jar" ]; then unzip -q -o "$t/aar/$n/classes.jar" -d "$t/classes" -x 'META-INF/*' || true
    # Kotlin finds an AAR's top-level functions (viewModelScope, lifecycleScope ...) through its .kotlin_module
    unzip -q -o "$t/aar/$n/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true; fi
  touch "$t/aar/$n/.done"
done
links=()
for d in "$t"/aar/*/; do
  n=$(basename "$d")
  [ -f "$t/res-flat/$n.zip" ] && links+=(-R "$t/res-flat/$n.zip")
done
rm -rf "$t/generated-sources/r" "$t/res-flat/app.zip"; mkdir -p "$t/generated-sources/r"
aapt2 compile --dir "$root/src/main/res" -o "$t/res-flat/app.zip"
# android:attr/lStar (API 31) is asked for by androidx.core; framework-res.apk is API 29, so a small extra framework table gives it its real id
mkdir -p "$t/fx/res/values"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$t/fx/res/values/attrs.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$t/fx/AndroidManifest.xml"
aapt package -f -x -M "$t/fx/AndroidManifest.xml" -S "$t/fx/res" -F "$t/fx/fx.apk"
# app.R, app.resources.R and resources.R, which some files import, are copies of the app's R (--extra-packages)
aapt2 link -I /usr/share/android-framework-res/framework-res.apk -I "$t/fx/fx.apk" --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${links[@]}" -R "$t/res-flat/app.zip" --java "$t/generated-sources/r" \
  --extra-packages app:app.resources:resources --output-text-symbols "$t/R.txt" -o "$t/resources.ap_"
python3 "$root/build/write-r.py" "$t"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.elnerel.mission
P
