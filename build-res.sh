#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR dependency, puts its classes into
# target/classes, and compiles the app's res/ together with every AAR's res/ with Debian's aapt,
# so the app's R and each library's R share one set of ids. Writes the paths Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
aars=$target/aar
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r" "$target/ids/values" \
         "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
    dir=$aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 reads neither <id name=".."/> in values nor a format on an android: attr
        # inside declare-styleable.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
            s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
            s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
            s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# Some library layouts use @id/x before any file declares @+id/x: declare them all up front.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$aars"/*/res 2>/dev/null | sed 's/@+id\///' | sort -u |
        sed 's/.*/    <item type="id" name="&"\/>/'
    echo '</resources>'
} > "$target/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" -S "$target/ids" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.mivora.apps.englishnews_livetv
EOF
