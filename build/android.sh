#!/usr/bin/env bash
# Puts the AARs' classes on the class path and runs aapt once for R.java and the resources APK
# (see README). Runs from Maven's generate-sources phase in the project root.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aars $T/generated-sources/r
res=() pkgs=(com.jalbedor.lib)
unpack() { # $1 = list file, $2 = classes dir; AARs named in $3 (a list file) are skipped
  { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
    [[ -n $aar ]] || continue
    [[ -n ${3:-} ]] && tr ':' '\n' < "$3" | grep -qxF "$aar" && continue
    grp=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
    dir=$T/aars/$grp-$(basename "$aar" .aar)
    if [[ ! -d $dir ]]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || true
    done
    echo "$dir"
  done
}
main_dirs=$(unpack $T/aars-main.txt $T/classes)
unpack $T/aars-test.txt $T/test-classes $T/aars-main.txt > /dev/null
for dir in $main_dirs; do
  # androidx.core (for utilcode) repeats support-compat's resources: its R comes from those
  [[ -d $dir/res && $dir != */core-core-* ]] && res+=(-S "$dir/res")
  [[ -f $dir/AndroidManifest.xml ]] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | grep -vx com.example.a14409.countdownday | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW \
  -J $T/generated-sources/r -F $T/resources.ap_ -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "$extra"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.example.a14409.countdownday
PROPS
