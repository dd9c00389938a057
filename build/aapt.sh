#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, expands their classes into target/classes
# (Robolectric's own test AARs into target/test-classes), and has Debian's aapt make R.java and
# the resource apk from src/main/res plus the AARs' res. Run by exec-maven-plugin (generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=(); pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    # aapt v1 rejects <id name="x"/> in values: write it as <item type="id" .../>
    grep -rl '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
  fi
  case $name in monitor-*|espresso-idling-resource-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd $out && jar xf "$j")
  done
  rm -rf $out/META-INF
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # the first commit carries its own androidx.cardview.R
    [ -n "$p" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I $FW -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_resource_apk=$T/resources.ap_
android_custom_package=cn.talrilix.ulooka
P
