#!/usr/bin/env bash
# Makes the AARs usable by Maven: unpacks their classes into target/classes, jetifies
# dagger-android-support, builds R and the resource table with aapt, and writes the
# test_config.properties that Robolectric reads the manifest and resources from.
set -euo pipefail

BASE="$(cd "$(dirname "$0")/.." && pwd)"
TARGET="$BASE/target"
AAR="$TARGET/aar"
TOOLS="$TARGET/tools"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r" "$TARGET/test-classes/com/android/tools"

# 1. unpack each AAR
for aar in "$AAR"/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
done

# 2. jetify dagger-android-support (built against the old support library)
if [ -f "$AAR/dagger-android-support/classes.jar" ]; then
    printf '%s\n' \
        'rule android.support.v4.app.** androidx.fragment.app.@1' \
        'rule android.support.v7.app.** androidx.appcompat.app.@1' \
        'rule android.support.annotation.** androidx.annotation.@1' > "$TOOLS/jetifier.rules"
    java -cp "$TOOLS/jarjar.jar:$TOOLS/asm.jar:$TOOLS/asm-commons.jar" org.pantsbuild.jarjar.Main \
        process "$TOOLS/jetifier.rules" "$AAR/dagger-android-support/classes.jar" "$AAR/dagger-android-support/jetified.jar"
    mv "$AAR/dagger-android-support/jetified.jar" "$AAR/dagger-android-support/classes.jar"
fi

# 3. their classes go to the output folder, which is on every classpath
resources=()
packages=()
for dir in "$AAR"/*/; do
    dir="${dir%/}"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$TARGET/classes" -x 'META-INF/*' > /dev/null 2>&1; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resources+=(-S "$dir/res"); fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$package" ]; then packages+=("$package"); fi
done

# 4. R classes and the resource table
extra=$(IFS=:; echo "${packages[*]}")
assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" "${resources[@]}" "${assets[@]}" \
    --extra-packages "$extra" \
    -I "$FRAMEWORK" \
    -J "$TARGET/generated-sources/r" \
    -F "$TARGET/resources.ap_"

# 5. where Robolectric finds the app's manifest and resources
{
    echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$TARGET/resources.ap_"
    echo "android_custom_package=co.peldetia.mobile"
    if [ -d "$BASE/src/main/assets" ]; then echo "android_merged_assets=$BASE/src/main/assets"; fi
} > "$TARGET/test-classes/com/android/tools/test_config.properties"
