#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unzips each AAR's classes into the build output (the
# androidx.test ones, which only Robolectric uses, into the test output), links the app's
# resources with those of the AARs through aapt into R sources and a resource APK, and tells
# Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_dirs=() packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    case $(basename "$aar") in
        androidx.test.*) unzip -q -o "$dir/classes.jar" -d "$target/test-classes"; continue ;;
        *) unzip -q -o "$dir/classes.jar" -d "$target/classes" ;;
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
    -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res_dirs[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=googlelogin.com.example.ravi.Whatsappgroupadda
PROPS
