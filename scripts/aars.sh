#!/bin/bash
# Maven puts no AAR on a class path. This unpacks the AARs that maven-dependency-plugin copied into
# target/aar onto target/classes and runs aapt over the app's and the libraries' resources (R classes
# and the resources apk that Robolectric loads); with "test", the test AARs of target/aar-test go
# onto target/test-classes.
set -e
cd "$(dirname "$0")/.."
t=target
if [ "$1" = test ]; then
    mkdir -p $t/aar-x/test
    for a in $(find $t/aar-test -name '*.aar' 2>/dev/null); do
        unzip -qo "$a" classes.jar -d $t/aar-x/test
        unzip -qo $t/aar-x/test/classes.jar -d $t/test-classes -x 'META-INF/*'
    done
    exit 0
fi
res=""
packages=""
for a in $(find $t/aar -name '*.aar'); do
    d=$t/aar-x/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    packages="$packages:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${packages#:}" -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.pellalix.onefamily\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
