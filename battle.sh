#!/usr/bin/env bash
# Builds the robot and runs one of the battles in battles/ headless through Robocode's own command line:
#   ./battle.sh 1v1|melee|team   (prints Robocode's results table)
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -DskipTests package
battles="$PWD/battles"
cd target/robocode-home
java -Drobocode.home="$PWD" \
    --add-opens java.base/sun.net.www.protocol.jar=ALL-UNNAMED --add-opens java.base/java.lang.reflect=ALL-UNNAMED \
    --add-opens java.desktop/sun.awt=ALL-UNNAMED \
    -cp "$(cat ../classpath.txt)" robocode.Robocode -battle "$battles/${1:-1v1}.battle" -nodisplay \
    -results results.txt "${@:2}"
cat results.txt
