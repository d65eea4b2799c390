#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that it copied into target/aar (test ones into
# target/aar-test), makes R with Debian's aapt, and tells Robolectric where manifest and resources are.
set -e
cd "$(dirname "$0")"
t=$PWD/target
res=() packages=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    out=$t/classes
    if [[ $aar == */aar-test/* ]]; then out=$t/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    # androidx 1.0.0 defines again, incompatibly, what support 28 defines
    if [[ $aar == */aar/* && -d $dir/res && $(basename "$dir") != androidx.* ]]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.cynero.assistant.bestvoicesearch.apps
EOF
